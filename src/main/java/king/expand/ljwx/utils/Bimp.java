package king.expand.ljwx.utils;

import java.util.ArrayList;

/**
 * The pictures picked for the post, comment or upload being written, shared by its screen and
 * adapter.
 */
public class Bimp {
    /** Paths of the picked (compressed) pictures. */
    public static ArrayList<String> tempSelectBitmap = new ArrayList<String>();
    /** How many of them the picker grid has shown so far. */
    public static int max = 0;
    /** "name:width,height;" of each picture sent with a moment. */
    public static StringBuilder fileDetais = new StringBuilder();
}
