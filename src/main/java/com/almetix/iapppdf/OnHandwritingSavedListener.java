package com.almetix.iapppdf;

import org.json.JSONArray;

/** Told the boxes of the handwriting that the PDF view has just saved as annotations. */
public interface OnHandwritingSavedListener {
    void onHandwritingSaved(JSONArray saveBoxInfo);
}
