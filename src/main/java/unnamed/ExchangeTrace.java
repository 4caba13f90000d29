package unnamed;

/** Points of the name-card exchange that the contact statistics trace. */
public final class ExchangeTrace {

    private ExchangeTrace() {
    }

    public static final class Step {

        private Step() {
        }

        /** The flight of the exchanged cards. */
        public static final class Animation {
            public static final String finish = "animation_finish";

            private Animation() {
            }
        }
    }
}
