package com.i2.explore.xdapi;

import java.text.Collator;

/** Static helpers for API objects. */
public final class XDUtil {

    private XDUtil() {
    }

    /**
     * Returns a new array with the items ordered by label, compared by the collation rules of
     * the locale's language (the default locale when localeInfo is null). The given array is
     * left as it is.
     */
    public static XDLabel[] sortByLabel(XDLabel[] items, boolean ascending, XDLocaleInfo localeInfo)
        throws XDException {
        Collator collator = (localeInfo == null) ? Collator.getInstance() : Collator.getInstance(localeInfo.getLocale());
        String[] labels = new String[items.length];
        XDLabel[] sorted = new XDLabel[items.length];
        // Insertion sort on labels read once each, so equal labels keep their order.
        for (int i = 0; i < items.length; i++) {
            String label = items[i].getLabel();
            if (label == null)
                label = "";
            int j = i;
            for (; j > 0; j--) {
                int cmp = collator.compare(labels[j - 1], label);
                if (ascending ? cmp <= 0 : cmp >= 0)
                    break;
                labels[j] = labels[j - 1];
                sorted[j] = sorted[j - 1];
            }
            labels[j] = label;
            sorted[j] = items[i];
        }
        return sorted;
    }
}
