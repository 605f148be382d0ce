/*
 * Builds a key string by joining three fixed fragments in order, the first two from this class and
 * the third from ThirdPartSecureHelper, then swapping the case of every ASCII letter.
 */
package com.synelix.virtualpet.util;

public class SecurePublicKeyHelper {

    private String keySecure = "";

    private byte[] bytesS;


    public SecurePublicKeyHelper() {
        // The order of the fragments matters, because the result is their plain concatenation.
        keySecure = returnFirstPart() + returnSecondPart() +  ThirdPartSecureHelper.returnThirdPart();
        bytesS = keySecure.getBytes();
        // swap the case of every ASCII letter to restore the key
        for (int i = 0; i < bytesS.length; i++) {
            if ((bytesS[i] >= 65) && (bytesS[i] <= 90)) {
                // An uppercase byte maps to the lowercase letter at the same offset: 65 ('A')
                // becomes 97 ('a'). Digits, '+' and '/' are left unchanged.
                bytesS[i] = (byte) (97 + (bytesS[i] - 65));
            } else if ((bytesS[i] >= 97) && (bytesS[i] <= 122)) {
                bytesS[i] = (byte) (65 + (bytesS[i] - 97));
            }
        }
    }

    /**
     * Builds a new String from the case-swapped bytes on every call.
     */
    public String returnSecurekey(){
    	return new String (bytesS);
    }
    
    public String returnFirstPart () {
        return "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaIN8eAjeQPB1v+OOc5X9DczUzBxlziY0UkVyz8WbU6oj2yKZzWPoJcPqwaubwJQyMl6nbzQWcPfMZ0FLS5F+xxi";
    }

    public String returnSecondPart () {
        return "2Dyrhd4mfNoe+r/k1rXTFvq4I6qMBY1wb4hJykwz5KT/mOH9B5biKsRq+/8byT5s9hpU3JXaXnRkFaMxuzekY3UHqBfImAWN6p3bJFxA1oHkcF4cROPIbi157CIrMljHnC";
    }
}
