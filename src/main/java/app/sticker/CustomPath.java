package app.sticker;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Path that also records each moveTo, lineTo and quadTo call in call order in mCmds.
 */
public class CustomPath extends Path implements Serializable {
    public ArrayList<Object> mCmds = new ArrayList<>();

    @Override
    public void lineTo(float x, float y) {
        // The command is recorded before drawing, so mCmds matches the order of calls.
        mCmds.add(new LineCommand(x, y));
        super.lineTo(x, y);
    }

    @Override
    public void moveTo(float x, float y) {
        mCmds.add(new MoveCommand(x, y));
        super.moveTo(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        mCmds.add(new QuadCommand(x1, y1, x2, y2));
        super.quadTo(x1, y1, x2, y2);
    }

    /**
     * Inner classes, so each holds a reference to its CustomPath. The coordinates passed in are
     * not stored.
     */
    public class LineCommand implements Serializable {

        public LineCommand(float x, float y) {
        }
    }

    public class MoveCommand implements Serializable {
        public MoveCommand(float x, float y) {
        }
    }

    public class QuadCommand implements Serializable {
        public QuadCommand(float x1, float y1, float x2, float y2) {
        }
    }
}
