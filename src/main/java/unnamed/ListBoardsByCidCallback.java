/*
 * Maps BoardModel items from the server into ConversationBoardObject items for an optional
 * AsyncCallback. A failure forwards its code and message and is logged.
 */
package unnamed;

import com.alibaba.android.ding.data.object.ConversationBoardObject;

import java.util.ArrayList;
import java.util.List;

final class ListBoardsByCidCallback extends LoadListener<List<BoardModel>> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ListBoardsByCidCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(List<BoardModel> boardModels) {
        if(callback != null){
            // The result list is created before the input is checked, so the caller always gets a
            // non-null list, and an empty one when the server sent null or nothing.
            List<ConversationBoardObject> result = new ArrayList<ConversationBoardObject>();
            if(boardModels != null && !boardModels.isEmpty()){
                for(BoardModel boardModel : boardModels){
                    // Boards that fromIDLModel returns null for are skipped, so the output keeps
                    // the input order but can be shorter. For example, three models with one
                    // unconvertible board give two objects.
                    ConversationBoardObject boardObject = ConversationBoardObject.fromIDLModel(boardModel);
                    if(boardObject == null){
                        continue;
                    }
                    result.add(boardObject);
                }
            }
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String s, String s1, Throwable e) {
        if(callback != null){
            callback.onException(s, s1);
        }
        // This log entry is written even without a callback.
        DingErrorLogger.log("listBoardsByCid failed", s, s1);
    }
}
