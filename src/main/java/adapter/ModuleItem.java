package adapter;

/** One row's data in the lists built from AdapterDelegates; each row type's data implements it. */
public interface ModuleItem {
}
