package qrcode;

/**
 * The modules of a 2D code as a height x width grid of bytes (0 light, 1 dark, -1 unset).
 */
public final class ModuleMatrix {
    public final int width;
    public final int height;
    public final byte[][] cells;

    public ModuleMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new byte[height][width];
    }
}
