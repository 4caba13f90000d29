/*
 * Holds string constants naming the steps of the name-card exchange flow that contact statistics
 * record; the nested classes only group the names and cannot be instantiated.
 */
package unnamed;

/** Names of the steps that the contact statistics record. */
public final class StatConstants {

    private StatConstants() {
    }

    /** The name-card exchange flow. */
    public static final class Exchange {

        private Exchange() {
        }

        /**
         * Each value is the step name as recorded, so changing one changes what the statistics
         * show.
         */
        public static final class Step {
            public static final String CHECK_PERMISSION = "check_permission";
            public static final String LOCATE = "locate";
            public static final String INPUT_CODE = "input_code";
            public static final String VERIFY_ROOM = "verify_room";
            public static final String SLIDE_CARD = "slide_card";
            public static final String EXCHANGE = "exchange";

            private Step() {
            }
        }
    }
}
