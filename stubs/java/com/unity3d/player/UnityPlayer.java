// Stand-in for the Unity engine's UnityPlayer: the game's side of UnitySendMessage is not here,
// so each message is logged under the tag "UnitySendMessage" as "object method text".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("UnitySendMessage", object + " " + method + " " + text);
    }
}
