/*
 * The model travels between components as a Parcelable. writeToParcel writes the eleven fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The getters and setters only read and write the fields.
 */
package com.alibaba.android.component.docsign.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signing request. Mode 0 signs the document at requestDocUrl in a PDF view; mode 1 takes a
 * handwritten signature in an input box at inputLeft/inputTop of inputWidth x inputHeight pixels.
 */
public class DocSignParamModel implements Parcelable {
    /**
     * Per the class comment, 0 for the PDF view and 1 for the handwriting box; no other value is
     * checked here.
     */
    private int mode;
    private String requestDocUrl;
    private String docName;
    private String docType;
    private String userName;
    private String copyRight;
    private boolean isSupportPenKit;
    /**
     * These four values are only meaningful for mode 1, where they place and size the input box.
     */
    private int inputLeft;
    private int inputTop;
    private int inputWidth;
    private int inputHeight;

    public DocSignParamModel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Moving or adding a field on one side
     * only shifts every later value and mixes ints with strings.
     */
    protected DocSignParamModel(Parcel in) {
        mode = in.readInt();
        requestDocUrl = in.readString();
        docName = in.readString();
        docType = in.readString();
        userName = in.readString();
        copyRight = in.readString();
        // The boolean travels as an int: 1 for true, 0 for false, and any non-zero value reads
        // back as true.
        isSupportPenKit = in.readInt() != 0;
        inputLeft = in.readInt();
        inputTop = in.readInt();
        inputWidth = in.readInt();
        inputHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(requestDocUrl);
        dest.writeString(docName);
        dest.writeString(docType);
        dest.writeString(userName);
        dest.writeString(copyRight);
        // Written as 1 or 0 so that the read side can turn it back into a boolean.
        dest.writeInt(isSupportPenKit ? 1 : 0);
        dest.writeInt(inputLeft);
        dest.writeInt(inputTop);
        dest.writeInt(inputWidth);
        dest.writeInt(inputHeight);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field for reading the model back from a parcel.
     */
    public static final Creator<DocSignParamModel> CREATOR = new Creator<DocSignParamModel>() {
        @Override
        public DocSignParamModel createFromParcel(Parcel in) {
            return new DocSignParamModel(in);
        }

        @Override
        public DocSignParamModel[] newArray(int size) {
            // Returns an array of the given size whose entries are all null.
            return new DocSignParamModel[size];
        }
    };

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getRequestDocUrl() {
        return requestDocUrl;
    }

    public void setRequestDocUrl(String requestDocUrl) {
        this.requestDocUrl = requestDocUrl;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public boolean getIsSupportPenKit() {
        return isSupportPenKit;
    }

    public void setIsSupportPenKit(boolean isSupportPenKit) {
        this.isSupportPenKit = isSupportPenKit;
    }

    public int getInputLeft() {
        return inputLeft;
    }

    public void setInputLeft(int inputLeft) {
        this.inputLeft = inputLeft;
    }

    public int getInputTop() {
        return inputTop;
    }

    public void setInputTop(int inputTop) {
        this.inputTop = inputTop;
    }

    public int getInputWidth() {
        return inputWidth;
    }

    public void setInputWidth(int inputWidth) {
        this.inputWidth = inputWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    public void setInputHeight(int inputHeight) {
        this.inputHeight = inputHeight;
    }
}
