/*
 * Base class for a live player whose methods default to doing nothing. startPlay reports false,
 * getPosition returns 0 and isPlaying returns false until a subclass overrides them.
 */
package unnamed;

public abstract class LivePlayerBase
{
    /**
     * Returns whether playback started; this base implementation never starts and returns false.
     */
    public boolean startPlay(String liveUrl, int playerType, int width, int height, int isLandscape, int supportRate, int visitAuth, String poster, int playerContentMode) {
        return false;
    }
    
    public void stop(){
    	
    }
    
    public void pause(){
    	
    }
    
    public void resume(){
    	
    }
    
    public void reset(){
    	
    }
    
    public int getPosition(){
    	return 0;
    }
    
    public void seekTo(int position){
    	
    }
    
    public void release(){
    	
    }
    
    public boolean isPlaying(){
        return false;
    }
    
    public void setCallback(PlayerCallback callback){

    }
}
