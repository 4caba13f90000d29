package unnamed;

/** Asks the back end for one type of chat context, such as "ENTRANCE_TIP". */
public class ChatContextTypeModel {
    public String type;
}
