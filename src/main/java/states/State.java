package states;

/** A state a mailing address can be in, one entry of GET_STATE_LIST_FOR_MAILING. */
public class State {
    public String code = "";
    public String name = "";
}
