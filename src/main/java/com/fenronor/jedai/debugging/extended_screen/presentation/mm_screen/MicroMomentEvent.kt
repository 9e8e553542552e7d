/*
 * Events for the micro-moment screen. AddNewMMoment carries no data; each other event carries
 * either a CustomMicroMoment or a name.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment

sealed class MicroMomentEvent {
    object AddNewMMoment : MicroMomentEvent()

    /**
     * These are plain classes rather than data classes, so two events are equal only when they are
     * the same instance.
     */
    class DeleteMMoment(val item: CustomMicroMoment) : MicroMomentEvent()

    class GetMicroMoment(val name: String) : MicroMomentEvent()
    class EditMMoment(val item: CustomMicroMoment) : MicroMomentEvent()
    class SaveMicroMoment(val item: CustomMicroMoment) : MicroMomentEvent()

    class FireMicroMoment(val item: CustomMicroMoment) : MicroMomentEvent()

}
