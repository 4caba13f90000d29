package com.alibaba.android.ding.data.object;

import unnamed.BoardModel;

/** A board of a conversation: its id, title and link. */
public class ConversationBoardObject {
    public long boardId;
    public String title;
    public String url;

    /** Null for a board without an id. */
    public static ConversationBoardObject fromIDLModel(BoardModel model) {
        if (model == null || model.boardId == null) {
            return null;
        }
        ConversationBoardObject board = new ConversationBoardObject();
        board.boardId = model.boardId;
        board.title = model.title;
        board.url = model.url;
        return board;
    }
}
