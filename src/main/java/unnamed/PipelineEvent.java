/*
 * Base event holding only the name EventPipeline uses to select listeners.
 */
package unnamed;

public class PipelineEvent {

    public String eventName;
}
