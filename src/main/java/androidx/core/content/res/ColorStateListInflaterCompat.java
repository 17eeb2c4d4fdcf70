/*
 * Turns a color state list XML resource into a ColorStateList. createFromXml moves the parser to
 * the first start tag, createFromXmlInner checks that the tag is a selector, and inflate reads
 * each direct item child. For each item, inflate reads its color and alpha and builds a state spec
 * from its other attributes. The attribute set wraps the same parser, so it always shows the
 * attributes of the tag the parser is on. The parser must be positioned before the document start,
 * because createFromXml begins by calling next.
 */
package androidx.core.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import androidx.core.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflaterCompat {

    /**
     * Throws when the document ends before any start tag is reached. Otherwise it hands the
     * parser, still on that first tag, to createFromXmlInner.
     */
    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme)
            throws IOException, XmlPullParserException{

        // Xml.asAttributeSet gives a live view of the parser, so later reads of attributeSet see
        // whichever tag the parser is on at that moment.
        AttributeSet attributeSet = Xml.asAttributeSet(xmlPullParser);

        int type;
        // skip ahead to the first start tag or the end of the document
        while ((type=xmlPullParser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return createFromXmlInner(resources, xmlPullParser, attributeSet, theme);
    }

    public static ColorStateList createFromXmlInner(Resources resources, XmlPullParser xmlPullParser,
                                                    AttributeSet attributeSet, Resources.Theme theme)
            throws IOException, XmlPullParserException{

        String name = xmlPullParser.getName();
        // Only a root tag named selector is accepted, and the comparison is case-sensitive.
        if (name.equals("selector")) {
            return inflate(resources, xmlPullParser, attributeSet, theme);
        }

        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static ColorStateList inflate(Resources resources, XmlPullParser xmlPullParser,
                                          AttributeSet attributeSet, Resources.Theme theme)
            throws IOException, XmlPullParserException {

        int innerDepth;

        int type;
        // The selector sits at getDepth(), so its direct children are one level deeper. Items
        // nested further down fail the innerDepth <= depth test and are skipped.
        int depth = xmlPullParser.getDepth() + 1;
        // Twenty slots are reserved up front. Each append returns the array to keep using, which
        // may be longer than listSize, so the copies at the end trim it to size.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[stateSpecs.length];
        int listSize = 0;
        while (true) {
            type = xmlPullParser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }

            innerDepth = xmlPullParser.getDepth();
            // An end tag shallower than the items can only be the selector's own closing tag, so
            // reading stops there. Content after the selector is not consumed.
            if (innerDepth < depth && type == XmlPullParser.END_TAG) {
                break;
            }

            // Start tags with any other name are passed over, and their attributes are never read.
            if (type == XmlPullParser.START_TAG && innerDepth <= depth && xmlPullParser.getName().equals("item")) {
                TypedArray typedArray = obtainAttributes(resources, theme, attributeSet, R.styleable.ColorStateListItem);
                // An item with no android:color value gets Color.MAGENTA.
                int color = typedArray.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
                float alphaMod = 1.0f;
                // android:alpha wins over the unprefixed alpha. With neither, alphaMod stays 1 and
                // the color keeps its own alpha.
                if (typedArray.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = typedArray.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (typedArray.hasValue(R.styleable.ColorStateListItem_alpha)) {
                    alphaMod = typedArray.getFloat(R.styleable.ColorStateListItem_alpha, 1.0f);
                }

                typedArray.recycle();

                // State attributes come from the raw attribute set, not the TypedArray. A value of
                // true stores the attribute id as it is, and false stores it negated. For example,
                // state_pressed="false" adds -android.R.attr.state_pressed, which means the item
                // matches only when the view is not pressed.
                int attributeCount = attributeSet.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                for (int index = 0; index < attributeCount; index++) {
                    int nameResource = attributeSet.getAttributeNameResource(index);
                    // every attribute except android:color, android:alpha and alpha is a state
                    if (!(nameResource == android.R.attr.color || nameResource == android.R.attr.alpha
                            || nameResource == R.attr.alpha)) {
                        int nextCount = stateCount + 1;
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            nameResource = -nameResource;
                        }
                        stateSpec[stateCount] = nameResource;
                        stateCount = nextCount;
                    }
                }

                // The spec is cut to stateCount entries. An item with no state attributes gets an
                // empty spec, which matches any state, so it should come last in the selector.
                stateSpec = StateSet.trimStateSet(stateSpec, stateCount);
                colors = GrowingArrayUtils.append(colors, listSize, modulateColorAlpha(color, alphaMod));
                stateSpecs = GrowingArrayUtils.append(stateSpecs, listSize, stateSpec);
                listSize++;
            }
        }

        int[] colorList = new int[listSize];
        int[][] stateSpecList = new int[listSize][];
        System.arraycopy(colors, 0, colorList, 0, listSize);
        System.arraycopy(stateSpecs, 0, stateSpecList, 0, listSize);
        return new ColorStateList(stateSpecList, colorList);
    }

    /**
     * Scales the color's alpha by alphaMod and keeps its RGB bits. For example, 0x80FF0000 with alphaMod 0.5
     * gives alpha round(128*0.5)=64, so the result is 0x40FF0000.
     */
    private static int modulateColorAlpha(int color, float alphaMod) {
        return (color & 16777215) | (Math.round(Color.alpha(color) * alphaMod) << 24);
    }

    private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // With a theme, obtainStyledAttributes can resolve theme attribute references in the
        // values. Without one, only the plain resource values are read.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
