/*
 * Event that carries an Editable text, set directly on the public field.
 */
package unnamed;

import android.text.Editable;

public final class EditableEvent extends BaseEvent {
    public Editable text;

    public EditableEvent(long eventId) {
        super(eventId);
    }

}
