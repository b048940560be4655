package app.observers2;

/** A screen whose dependencies come from a component (Hilt's generated component contract). */
public interface ComponentContract {
}
