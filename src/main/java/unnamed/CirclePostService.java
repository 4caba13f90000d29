/*
 * Lazily creates one process-wide instance using double-checked locking. The volatile field makes
 * the fully built instance visible to other threads.
 */
package unnamed;

public class CirclePostService {

    private static volatile CirclePostService instance;

    private CirclePostService(){

    }

    public static CirclePostService getInstance(){
        if(instance == null){
            synchronized (CirclePostService.class){
                if(instance == null){
                    instance = new CirclePostService();
                }
            }
        }
        return instance;
    }
}
