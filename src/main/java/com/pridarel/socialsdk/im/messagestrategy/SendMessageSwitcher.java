/*
 * Creates a new send strategy instance by reflection each time one is requested.
 */
package com.pridarel.socialsdk.im.messagestrategy;

/**
 * Hands out a new send strategy of the requested class.
 */
public class SendMessageSwitcher {

    private static final SendMessageSwitcher sInstance = new SendMessageSwitcher();

    public static SendMessageSwitcher getInstance() {
        return sInstance;
    }

    public <T extends ISendMessageStrategy> T createStrategy(Class<T> strategyClass) {
        try {
            // The class needs an accessible no-argument constructor; otherwise the reflective
            // error is rethrown as IllegalArgumentException.
            return strategyClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
