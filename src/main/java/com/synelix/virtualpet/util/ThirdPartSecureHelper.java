/*
 * Supplies the last fragment of the string assembled by SecurePublicKeyHelper.
 */
package com.synelix.virtualpet.util;

public class ThirdPartSecureHelper {

    public static String returnThirdPart(){
        return "eu8KSZMFDAz6ycywfCxOd+TXjyHYKCaoxrK1vUA/mx/jDVvsOegxXVZpfg6Ea+WySAaXYVPmGn1awTZxkXFyHfcUvjtawOCU2BMifGP3RUIYgUGLNnG6DGRpeM8NNqidaqab";
    }
}
