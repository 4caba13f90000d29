package unnamed;

/** A sub-task of a task ding, as the server lists it. */
public class SubTaskModel {
}
