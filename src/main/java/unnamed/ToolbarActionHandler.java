/*
 * Emits one small piece of toolbar or dialog content, picked by a byte id. Ids 0 to 28 each choose
 * a fixed text string or icon, and any other id falls to the default branch. f receives a t11 and
 * a boxed Integer. Every branch first calls N on that t11 with two values taken from the Integer's
 * low bits, draws only when N returns true, and otherwise calls Q. Text goes through dh3.b and
 * icons through l71.a; three icons are built from path data on first use and kept in static fields
 * shared by every instance.
 */
package unnamed;

/**
 * id is fixed at construction and nothing else is stored, so repeated calls to f on one instance
 * always take the same branch.
 */
public final class ToolbarActionHandler implements t01 {
    /**
     * Values 0 to 28 have their own case; every other byte, negative ones included, takes the
     * default, which emits the same d9.t() icon as case 28.
     */
    public final byte id;

    public ToolbarActionHandler(byte b) {
        this.id = b;
    }

    @Override
    public final Object f(Object taskAddress, Object annotations) {
        byte id = this.id;
        cp3 unit = cp3.a;
        switch (id) {
            case 0:
                t11 composer = (t11) taskAddress;
                int i = ((Integer) annotations).intValue();
                // N gets the low bit of i and whether the low two bits differ from 2. For i = 3
                // that is (1, true), for i = 2 it is (0, false) and for i = 0 it is (0, true).
                // Every case repeats this same test, so a change to how i is read must touch all
                // thirty branches.
                if (composer.N(i & 1, (i & 3) != 2)) {
                    // Text entries go through dh3.b, and only the string varies. The other
                    // arguments, including the trailing 6, 0, 262142, are the same in every text
                    // case, so copy them unchanged when adding one.
                    dh3.b("Delete album", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // Q is reached only when N returns false, and no content is emitted on that
                    // path.
                    composer.Q();
                }
                // Every case returns cp3.a whether or not content was drawn, so the result never
                // tells the caller which path ran.
                return unit;
            case 1:
                t11 composer2 = (t11) taskAddress;
                int i2 = ((Integer) annotations).intValue();
                // Cases 1 and 2 emit nothing even when N returns true; they only make the N call
                // and, when it returns false, the Q call.
                if (!composer2.N(i2 & 1, (i2 & 3) != 2)) {
                    composer2.Q();
                }
                return unit;
            case 2:
                t11 composer3 = (t11) taskAddress;
                int i3 = ((Integer) annotations).intValue();
                if (!composer3.N(i3 & 1, (i3 & 3) != 2)) {
                    composer3.Q();
                }
                return unit;
            case 3:
                t11 composer4 = (t11) taskAddress;
                int i4 = ((Integer) annotations).intValue();
                if (composer4.N(i4 & 1, (i4 & 3) != 2)) {
                    // Icon entries call l71.a with an icon, a label string or null, a fourth value
                    // and two ints. Cases 3, 5, 7 and 8 pass ky.c with 3120, 4, while cases 13
                    // onward pass 0L with 48, 12.
                    l71.a(nd1.z(), "Close", null, ky.c, composer4, 3120, 4);
                } else {
                    composer4.Q();
                }
                return unit;
            case 4:
                t11 composer5 = (t11) taskAddress;
                int i5 = ((Integer) annotations).intValue();
                if (composer5.N(i5 & 1, (i5 & 3) != 2)) {
                    dh3.b("Discard changes?", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.Q();
                }
                return unit;
            case 5:
                t11 composer6 = (t11) taskAddress;
                int i6 = ((Integer) annotations).intValue();
                if (composer6.N(i6 & 1, (i6 & 3) != 2)) {
                    l71.a(r41.o(), "More", null, ky.c, composer6, 3120, 4);
                } else {
                    composer6.Q();
                }
                return unit;
            case 6:
                t11 composer7 = (t11) taskAddress;
                int i7 = ((Integer) annotations).intValue();
                if (composer7.N(i7 & 1, (i7 & 3) != 2)) {
                    dh3.b("Open in another app", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.Q();
                }
                return unit;
            case 7:
                t11 composer8 = (t11) taskAddress;
                int i8 = ((Integer) annotations).intValue();
                if (composer8.N(i8 & 1, (i8 & 3) != 2)) {
                    // h81.a is static, so the cache is shared by every instance of this class.
                    // Only the first call that reaches this point with the field still null pays
                    // for the build.
                    a91 icon = h81.a;
                    // Build the icon once and cache it.
                    if (icon == null) {
                        // The builder takes the icon's name, four 24.0f size values and a boolean
                        // that is true for the two rotate icons and false for Search. Its
                        // remaining arguments are the same in all three builds.
                        z81 builder = new z81("AutoMirrored.Outlined.RotateLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int fillType = cr3.a;
                        k63 fill = new k63(ky.b);
                        // Each run of path calls ends with f(). Case 7 and case 8 have four such
                        // runs each, and case 13 has two.
                        l41 path = new l41((byte) 1);
                        path.n(7.11f, 8.53f);
                        path.l(5.7f, 7.11f);
                        path.g(4.8f, 8.27f, 4.24f, 9.61f, 4.07f, 11.0f);
                        path.k(2.02f);
                        path.h(0.14f, -0.87f, 0.49f, -1.72f, 1.02f, -2.47f);
                        path.f();
                        path.n(6.09f, 13.0f);
                        path.l(4.07f, 13.0f);
                        path.h(0.17f, 1.39f, 0.72f, 2.73f, 1.62f, 3.89f);
                        path.m(1.41f, -1.42f);
                        path.h(-0.52f, -0.75f, -0.87f, -1.59f, -1.01f, -2.47f);
                        path.f();
                        path.n(7.1f, 18.32f);
                        path.h(1.16f, 0.9f, 2.51f, 1.44f, 3.9f, 1.61f);
                        path.l(11.0f, 17.9f);
                        path.h(-0.87f, -0.15f, -1.71f, -0.49f, -2.46f, -1.03f);
                        path.l(7.1f, 18.32f);
                        path.f();
                        path.n(13.0f, 4.07f);
                        path.l(13.0f, 1.0f);
                        path.l(8.45f, 5.55f);
                        path.l(13.0f, 10.0f);
                        path.l(13.0f, 6.09f);
                        path.h(2.84f, 0.48f, 5.0f, 2.94f, 5.0f, 5.91f);
                        path.p(-2.16f, 5.43f, -5.0f, 5.91f);
                        path.s(2.02f);
                        path.h(3.95f, -0.49f, 7.0f, -3.85f, 7.0f, -7.93f);
                        path.p(-3.05f, -7.44f, -7.0f, -7.93f);
                        path.f();
                        // The path and fill go into the builder before b() is called, so the built
                        // icon includes them. The result is then stored in h81.a; without that
                        // store, every call would rebuild the icon.
                        z81.a(builder, path.a, fill);
                        icon = builder.b();
                        h81.a = icon;
                    }
                    // Unlike the path-built Search icon in case 13, this icon gets a label.
                    l71.a(icon, "Rotate left", null, ky.c, composer8, 3120, 4);
                } else {
                    composer8.Q();
                }
                return unit;
            case 8:
                t11 composer9 = (t11) taskAddress;
                int i9 = ((Integer) annotations).intValue();
                if (composer9.N(i9 & 1, (i9 & 3) != 2)) {
                    a91 icon2 = f41.a;
                    // Build the icon once and cache it.
                    if (icon2 == null) {
                        // Follows the same build steps as case 7 but is cached separately in
                        // f41.a, so the two rotate icons never overwrite each other.
                        z81 builder2 = new z81("AutoMirrored.Outlined.RotateRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int fillType2 = cr3.a;
                        k63 fill2 = new k63(ky.b);
                        l41 path2 = new l41((byte) 1);
                        path2.n(15.55f, 5.55f);
                        path2.l(11.0f, 1.0f);
                        path2.s(3.07f);
                        path2.g(7.06f, 4.56f, 4.0f, 7.92f, 4.0f, 12.0f);
                        path2.p(3.05f, 7.44f, 7.0f, 7.93f);
                        path2.s(-2.02f);
                        path2.h(-2.84f, -0.48f, -5.0f, -2.94f, -5.0f, -5.91f);
                        path2.p(2.16f, -5.43f, 5.0f, -5.91f);
                        path2.l(11.0f, 10.0f);
                        path2.m(4.55f, -4.45f);
                        path2.f();
                        path2.n(19.93f, 11.0f);
                        path2.h(-0.17f, -1.39f, -0.72f, -2.73f, -1.62f, -3.89f);
                        path2.m(-1.42f, 1.42f);
                        path2.h(0.54f, 0.75f, 0.88f, 1.6f, 1.02f, 2.47f);
                        path2.k(2.02f);
                        path2.f();
                        path2.n(13.0f, 17.9f);
                        path2.s(2.02f);
                        path2.h(1.39f, -0.17f, 2.74f, -0.71f, 3.9f, -1.61f);
                        path2.m(-1.44f, -1.44f);
                        path2.h(-0.75f, 0.54f, -1.59f, 0.89f, -2.46f, 1.03f);
                        path2.f();
                        path2.n(16.89f, 15.48f);
                        path2.m(1.42f, 1.41f);
                        path2.h(0.9f, -1.16f, 1.45f, -2.5f, 1.62f, -3.89f);
                        path2.k(-2.02f);
                        path2.h(-0.14f, 0.87f, -0.48f, 1.72f, -1.02f, 2.48f);
                        path2.f();
                        // As in case 7, the path must be added before b() builds the icon that is
                        // stored in f41.a.
                        z81.a(builder2, path2.a, fill2);
                        icon2 = builder2.b();
                        f41.a = icon2;
                    }
                    l71.a(icon2, "Rotate right", null, ky.c, composer9, 3120, 4);
                } else {
                    composer9.Q();
                }
                return unit;
            case 9:
                t11 composer10 = (t11) taskAddress;
                int i10 = ((Integer) annotations).intValue();
                if (composer10.N(i10 & 1, (i10 & 3) != 2)) {
                    dh3.b("Explore", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.Q();
                }
                return unit;
            case 10:
                t11 composer11 = (t11) taskAddress;
                int i11 = ((Integer) annotations).intValue();
                if (composer11.N(i11 & 1, (i11 & 3) != 2)) {
                    // Unlike the other cases, this reads a value from the composer through
                    // j(ty.a), casts it to ry and takes its n field. It passes that field with the
                    // composer to b51.J, whose result becomes the seventh argument of fg.b next to
                    // bo3.c. The cast throws if j yields something other than an ry.
                    fg.b(bo3.c, null, null, null, 0.0f, null, b51.J(((ry) composer11.j(ty.a)).n, composer11), composer11, 6, 190);
                } else {
                    composer11.Q();
                }
                return unit;
            case 11:
                t11 composer12 = (t11) taskAddress;
                int i12 = ((Integer) annotations).intValue();
                if (composer12.N(i12 & 1, (i12 & 3) != 2)) {
                    dh3.b("It can't be restored afterwards.", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.Q();
                }
                return unit;
            case 12:
                t11 composer13 = (t11) taskAddress;
                int i13 = ((Integer) annotations).intValue();
                if (composer13.N(i13 & 1, (i13 & 3) != 2)) {
                    dh3.b("Search names, places, albums, dates", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.Q();
                }
                return unit;
            case 13:
                t11 composer14 = (t11) taskAddress;
                int i14 = ((Integer) annotations).intValue();
                if (composer14.N(i14 & 1, (i14 & 3) != 2)) {
                    // Cached in j61.c, apart from the two rotate icons, so clearing one cache
                    // forces only that icon to be rebuilt.
                    a91 icon3 = j61.c;
                    // Build the icon once and cache it.
                    if (icon3 == null) {
                        z81 builder3 = new z81("Outlined.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType3 = cr3.a;
                        k63 fill3 = new k63(ky.b);
                        l41 path3 = new l41((byte) 1);
                        path3.n(15.5f, 14.0f);
                        path3.k(-0.79f);
                        path3.m(-0.28f, -0.27f);
                        path3.g(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                        path3.g(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                        path3.o(3.0f, 5.91f, 3.0f, 9.5f);
                        path3.o(5.91f, 16.0f, 9.5f, 16.0f);
                        path3.h(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                        path3.m(0.27f, 0.28f);
                        path3.s(0.79f);
                        path3.m(5.0f, 4.99f);
                        path3.l(20.49f, 19.0f);
                        path3.m(-4.99f, -5.0f);
                        path3.f();
                        path3.n(9.5f, 14.0f);
                        path3.g(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                        path3.o(7.01f, 5.0f, 9.5f, 5.0f);
                        path3.o(14.0f, 7.01f, 14.0f, 9.5f);
                        path3.o(11.99f, 14.0f, 9.5f, 14.0f);
                        path3.f();
                        z81.a(builder3, path3.a, fill3);
                        icon3 = builder3.b();
                        j61.c = icon3;
                    }
                    // Passes null as the label, unlike the other two built icons, and uses the 48,
                    // 12 argument set.
                    l71.a(icon3, null, null, 0L, composer14, 48, 12);
                } else {
                    composer14.Q();
                }
                return unit;
            case 14:
                t11 composer15 = (t11) taskAddress;
                int i15 = ((Integer) annotations).intValue();
                if (composer15.N(i15 & 1, (i15 & 3) != 2)) {
                    // Icons from here through case 24 come from static factories such as p41.p()
                    // rather than being built here, so none of the three caches is touched.
                    l71.a(p41.p(), "Add to album", null, 0L, composer15, 48, 12);
                } else {
                    composer15.Q();
                }
                return unit;
            case 15:
                t11 composer16 = (t11) taskAddress;
                int i16 = ((Integer) annotations).intValue();
                if (composer16.N(i16 & 1, (i16 & 3) != 2)) {
                    l71.a(b81.B(), "Share", null, 0L, composer16, 48, 12);
                } else {
                    composer16.Q();
                }
                return unit;
            case 16:
                t11 composer17 = (t11) taskAddress;
                int i17 = ((Integer) annotations).intValue();
                if (composer17.N(i17 & 1, (i17 & 3) != 2)) {
                    l71.a(yp.v(), "Save to phone", null, 0L, composer17, 48, 12);
                } else {
                    composer17.Q();
                }
                return unit;
            case 17:
                t11 composer18 = (t11) taskAddress;
                int i18 = ((Integer) annotations).intValue();
                if (composer18.N(i18 & 1, (i18 & 3) != 2)) {
                    l71.a(md1.p(), "Delete", null, 0L, composer18, 48, 12);
                } else {
                    composer18.Q();
                }
                return unit;
            case 18:
                t11 composer19 = (t11) taskAddress;
                int i19 = ((Integer) annotations).intValue();
                if (composer19.N(i19 & 1, (i19 & 3) != 2)) {
                    // Cases 18, 21 and 23 are identical. Each id still needs its own case, because
                    // an unlisted id falls to default, which draws a different icon.
                    l71.a(sz3.E(), "Back", null, 0L, composer19, 48, 12);
                } else {
                    composer19.Q();
                }
                return unit;
            case 19:
                t11 composer20 = (t11) taskAddress;
                int i20 = ((Integer) annotations).intValue();
                if (composer20.N(i20 & 1, (i20 & 3) != 2)) {
                    // Uses the same nd1.z() icon as case 3 but with another label and the 48, 12
                    // argument set.
                    l71.a(nd1.z(), "Clear selection", null, 0L, composer20, 48, 12);
                } else {
                    composer20.Q();
                }
                return unit;
            case 20:
                t11 composer21 = (t11) taskAddress;
                int i21 = ((Integer) annotations).intValue();
                if (composer21.N(i21 & 1, (i21 & 3) != 2)) {
                    dh3.b("On this device", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.Q();
                }
                return unit;
            case 21:
                t11 composer22 = (t11) taskAddress;
                int i22 = ((Integer) annotations).intValue();
                if (composer22.N(i22 & 1, (i22 & 3) != 2)) {
                    l71.a(sz3.E(), "Back", null, 0L, composer22, 48, 12);
                } else {
                    composer22.Q();
                }
                return unit;
            case 22:
                t11 composer23 = (t11) taskAddress;
                int i23 = ((Integer) annotations).intValue();
                if (composer23.N(i23 & 1, (i23 & 3) != 2)) {
                    dh3.b("Trash", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.Q();
                }
                return unit;
            case 23:
                t11 composer24 = (t11) taskAddress;
                int i24 = ((Integer) annotations).intValue();
                if (composer24.N(i24 & 1, (i24 & 3) != 2)) {
                    l71.a(sz3.E(), "Back", null, 0L, composer24, 48, 12);
                } else {
                    composer24.Q();
                }
                return unit;
            case 24:
                t11 composer25 = (t11) taskAddress;
                int i25 = ((Integer) annotations).intValue();
                if (composer25.N(i25 & 1, (i25 & 3) != 2)) {
                    // Reuses the md1.p() icon from case 17 with a different label.
                    l71.a(md1.p(), "Delete for good", null, 0L, composer25, 48, 12);
                } else {
                    composer25.Q();
                }
                return unit;
            case 25:
                t11 composer26 = (t11) taskAddress;
                int i26 = ((Integer) annotations).intValue();
                if (composer26.N(i26 & 1, (i26 & 3) != 2)) {
                    dh3.b("Photos library", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.Q();
                }
                return unit;
            case 26:
                t11 composer27 = (t11) taskAddress;
                int i27 = ((Integer) annotations).intValue();
                if (composer27.N(i27 & 1, (i27 & 3) != 2)) {
                    dh3.b("Everything in your Trove", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.Q();
                }
                return unit;
            case 27:
                t11 composer28 = (t11) taskAddress;
                int i28 = ((Integer) annotations).intValue();
                if (composer28.N(i28 & 1, (i28 & 3) != 2)) {
                    dh3.b("Add folders to show only those", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.Q();
                }
                return unit;
            case 28:
                t11 composer29 = (t11) taskAddress;
                int i29 = ((Integer) annotations).intValue();
                if (composer29.N(i29 & 1, (i29 & 3) != 2)) {
                    // Passes null for the label, like case 13.
                    l71.a(d9.t(), null, null, 0L, composer29, 48, 12);
                } else {
                    composer29.Q();
                }
                return unit;
            // Catches every id outside 0 to 28.
            default:
                t11 composer30 = (t11) taskAddress;
                int i30 = ((Integer) annotations).intValue();
                if (composer30.N(i30 & 1, (i30 & 3) != 2)) {
                    l71.a(d9.t(), null, null, 0L, composer30, 48, 12);
                } else {
                    composer30.Q();
                }
                return unit;
        }
    }
}
