/*
 * Assembles an ImageVector from a stack of GroupState nodes whose bottom entry is the root group.
 * addPath appends a filled path to whichever group is on top of the stack. build folds any groups
 * still open into their parents as StyledRun nodes, wraps the root the same way, and creates the
 * vector with the stored size, viewport and tint settings. The builder is single use: once build
 * sets built, both addPath and build fail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ImageVectorBuilder {
    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;
    public final ArrayList nodes;
    public final GroupState root;
    public boolean built;

    // Bits of defaults select the default value for name (1), tintColor (32), tintBlendMode (64) and autoMirror (128)
    public ImageVectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int defaults) {
        // Example: defaults 33 (1 + 32) gives an empty name and the unspecified tint color, while
        // the passed blend mode and autoMirror are kept.
        long color = (defaults & 32) != 0 ? DefaultStyle.UNSPECIFIED : tintColor;
        String vectorName = (defaults & 1) != 0 ? "" : name;
        int blendMode = (defaults & 64) != 0 ? 5 : tintBlendMode;
        boolean mirror = (defaults & 128) != 0 ? false : autoMirror;
        this.name = vectorName;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = color;
        this.tintBlendMode = blendMode;
        this.autoMirror = mirror;
        ArrayList arrayList = new ArrayList();
        this.nodes = arrayList;
        // The root is kept in root and also pushed as the stack bottom. build's fold loop stops at
        // size 1, so the root is never popped.
        GroupState group = new GroupState(null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, 1023);
        this.root = group;
        arrayList.add(group);
    }

    public static void addPath(ImageVectorBuilder builder, ArrayList pathData, Brush fill) {
        if (builder.built) {
            Require.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        // The last list element is the innermost open group, and the path is added to its
        // children.
        ArrayList arrayList = builder.nodes;
        ((GroupState) arrayList.get(arrayList.size() - 1)).children.add(VectorNodes.path("", pathData, 0, fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 0.0f, 1.0f, 0.0f));
    }

    public final ImageVector build() {
        ImageVector imageVector;
        if (this.built) {
            Require.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        // Example: the stack [root, A, B] first adds B as a StyledRun child of A, then adds A to
        // root, leaving only root.
        while (this.nodes.size() > 1) {
            if (this.built) {
                Require.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
            ArrayList stack = this.nodes;
            GroupState group = (GroupState) stack.remove(stack.size() - 1);
            ((GroupState) stack.get(stack.size() - 1)).children.add(new StyledRun(group.name, group.rotate, group.pivotX, group.pivotY, group.scaleX, group.scaleY, group.translationX, group.translationY, group.clipPathData, group.children));
        }
        String name = this.name;
        int blendMode = this.tintBlendMode;
        boolean mirror = this.autoMirror;
        GroupState rootGroup = this.root;
        String rootName = rootGroup.name;
        float rotate = rootGroup.rotate;
        float pivotX = rootGroup.pivotX;
        float pivotY = rootGroup.pivotY;
        float scaleX = rootGroup.scaleX;
        float scaleY = rootGroup.scaleY;
        float translationX = rootGroup.translationX;
        float translationY = rootGroup.translationY;
        List list = rootGroup.clipPathData;
        ArrayList arrayList = rootGroup.children;
        int lastId = VectorNodes.lastId;
        StyledRun builtRoot = new StyledRun(rootName, rotate, pivotX, pivotY, scaleX, scaleY, translationX, translationY, list, arrayList);
        float width = this.defaultWidth;
        float height = this.defaultHeight;
        float vpWidth = this.viewportWidth;
        float vpHeight = this.viewportHeight;
        long color = this.tintColor;
        imageVector = VectorNodes.imageVector(name, width, height, vpWidth, vpHeight, builtRoot, color, blendMode, mirror);
        this.built = true;
        return imageVector;
    }
}
