// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine, so each JS string is printed on its own line.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String js) {
        System.out.println("evalString: " + js);
    }
}
