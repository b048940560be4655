package kd;

/** The entries of a popup menu; each entry's data carries the action it stands for. */
public final class MenuModel {

    private MenuModel() {
    }

    public static final class Entry {

        private Entry() {
        }

        /** What a menu row holds: its action. */
        public static final class Data {
            public final String value;

            public Data(String value) {
                this.value = value;
            }
        }
    }
}
