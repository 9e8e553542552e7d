/*
 * Component subclass that passes all three constructor arguments unchanged to BaseComponent.
 */
package com.fenronor.jedai.core.internal

class buildApplication(o: ComponentContext, t: TimerHandle, by: ComponentStore) :
    BaseComponent(o, t, by)
