package androidx.core.content.c;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a ColorStateList from a selector XML resource, resolving theme attributes when a theme is
 * given.
 */
public final class a_2 {

    public static ColorStateList a(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme)
            throws IOException, XmlPullParserException{

        AttributeSet attributeSet = Xml.asAttributeSet(xmlPullParser);

        // Parser codes used here: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
        int type;
        // skip ahead to the first start tag or the end of the document
        while ((type=xmlPullParser.next()) != 2 && type != 1) {
        }

        // Reaching the end of the document before any start tag means there is no root element.
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }

        return b(resources, xmlPullParser, attributeSet, theme);
    }

    /**
     * The parser must be on the root start tag. Any root other than selector is rejected.
     */
    public static ColorStateList b(Resources resources, XmlPullParser xmlPullParser,
                                   AttributeSet attributeSet, Resources.Theme theme)
            throws IOException, XmlPullParserException{

        String name = xmlPullParser.getName();
        if (name.equals("selector")) {
            return c(resources, xmlPullParser, attributeSet, theme);
        }

        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static ColorStateList c(Resources resources, XmlPullParser xmlPullParser,
                                    AttributeSet attributeSet, Resources.Theme theme)
            throws IOException, XmlPullParserException {

        int innerDepth;

        int type;
        // This is the depth of the selector's direct children. Items nested deeper are skipped.
        int depth = xmlPullParser.getDepth() + 1;
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[stateSpecs.length];
        int listSize = 0;
        while (true) {
            type = xmlPullParser.next();
            if (type == 1) {
                break;
            }

            innerDepth = xmlPullParser.getDepth();
            // The first end tag shallower than the items is the selector's own end tag, so parsing
            // stops there.
            if (innerDepth < depth && type == 3) {
                break;
            }

            if (type == 2 && innerDepth <= depth && xmlPullParser.getName().equals("item")) {
                TypedArray typedArray = e(resources, theme, attributeSet, a.g.c.ColorStateListItem);
                int color = typedArray.getColor(a.g.c.ColorStateListItem_android_color, -65281);
                float f = 1.0f;
                // android:alpha wins over the unprefixed alpha. With neither, f stays 1 and the
                // color keeps its own alpha.
                if (typedArray.hasValue(a.g.c.ColorStateListItem_android_alpha)) {
                    f = typedArray.getFloat(a.g.c.ColorStateListItem_android_alpha, 1.0f);
                } else if (typedArray.hasValue(a.g.c.ColorStateListItem_alpha)) {
                    f = typedArray.getFloat(a.g.c.ColorStateListItem_alpha, 1.0f);
                }

                // Recycled before the state loop, which reads the raw attribute set rather than
                // the typed array.
                typedArray.recycle();

                int attributeCount = attributeSet.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                for (int index = 0; index < attributeCount; index++) {
                    int nameResource = attributeSet.getAttributeNameResource(index);
                    // every attribute except android:color, android:alpha and alpha is a state
                    if (!(nameResource == android.R.attr.color || nameResource == android.R.attr.alpha
                            || nameResource == a.g.a_2.alpha)) {
                        int nextCount = stateCount + 1;
                        // A state written as false is stored negated. For example,
                        // state_pressed="false" becomes -state_pressed, meaning the state must not
                        // be set.
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            nameResource = -nameResource;
                        }
                        stateSpec[stateCount] = nameResource;
                        stateCount = nextCount;
                    }
                }

                // Item order matters because the first matching spec wins. An item with no states
                // matches everything and hides any item after it.
                stateSpec = StateSet.trimStateSet(stateSpec, stateCount);
                colors = e.a(colors, listSize, d(color, f));
                stateSpecs = e.b(stateSpecs, listSize, stateSpec);
                listSize++;
            }
        }

        // These copies drop the unused tail of the working arrays.
        int[] colorList = new int[listSize];
        int[][] stateSpecList = new int[listSize][];
        System.arraycopy(colors, 0, colorList, 0, listSize);
        System.arraycopy(stateSpecs, 0, stateSpecList, 0, listSize);
        return new ColorStateList(stateSpecList, colorList);
    }

    /**
     * Scales the color's alpha by f and keeps its RGB bits. For example, 0x80FF0000 with f 0.5
     * gives alpha round(128*0.5)=64, so the result is 0x40FF0000.
     */
    private static int d(int i, float f) {
        return (i & 16777215) | (Math.round(((float) Color.alpha(i)) * f) << 24);
    }

    /**
     * With a theme, ?attr references resolve. Without one, only plain resource values are read.
     */
    private static TypedArray e(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
