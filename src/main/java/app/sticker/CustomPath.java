/*
 * Android Path that also records each moveTo, lineTo, quadTo and close call as a command object in
 * mCmds, so the shape can pass through Java serialization. reset empties the record along with the
 * path. Only these four calls are recorded; other Path methods change the drawn shape without
 * adding to mCmds. On reading, the recorded list is set aside and replayed through the overridden
 * methods, which rebuild both the native path and mCmds.
 */
package app.sticker;

import android.graphics.Path;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class CustomPath extends Path implements Serializable {
    /**
     * Entries are typed as Object, so readObject's instanceof chain decides what each entry means.
     */
    public ArrayList<Object> mCmds = new ArrayList<>();

    @Override
    public void lineTo(float x, float y) {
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

    @Override
    public void close() {
        mCmds.add(new CloseCommand());
        super.close();
    }

    @Override
    public void reset() {
        mCmds.clear();
        super.reset();
    }

    // Path itself is not Serializable: a deserialized path starts empty, so the recorded commands
    // are replayed into it.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ArrayList<Object> cmds = mCmds;
        // mCmds is replaced before the replay because each replayed call appends to it. Replaying
        // into the old list would double its contents and change a list while it is being
        // iterated.
        mCmds = new ArrayList<>();
        for (Object cmd : cmds) {
            if (cmd instanceof MoveCommand) moveTo(((MoveCommand) cmd).x, ((MoveCommand) cmd).y);
            else if (cmd instanceof LineCommand) lineTo(((LineCommand) cmd).x, ((LineCommand) cmd).y);
            else if (cmd instanceof QuadCommand) {
                QuadCommand q = (QuadCommand) cmd;
                quadTo(q.x1, q.y1, q.x2, q.y2);
            } else close();
        }
    }

    /**
     * Inner classes, so each holds a reference to its CustomPath.
     */
    public class LineCommand implements Serializable {
        public float x, y;

        public LineCommand(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public class MoveCommand implements Serializable {
        public float x, y;

        public MoveCommand(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public class QuadCommand implements Serializable {
        public float x1, y1, x2, y2;

        public QuadCommand(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    public class CloseCommand implements Serializable {
    }
}
