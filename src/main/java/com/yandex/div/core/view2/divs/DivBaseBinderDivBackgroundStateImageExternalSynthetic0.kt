/*
 * Declares a single public class that has no fields, methods or behavior.
 */
package com.yandex.div.core.view2.divs

public class `DivBaseBinder$DivBackgroundState$Image_$$ExternalSynthetic0` {
}
