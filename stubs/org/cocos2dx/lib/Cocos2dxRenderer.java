package org.cocos2dx.lib;

/** Stand-in for the Cocos2d-x renderer, which draws the game in the engine's native code. */
public class Cocos2dxRenderer {
}
