/*
 * Turns a custom micro moment into an application event and posts it to the JedAI singleton.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments

import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository

class FireMicroMoment(val repository: MomentsRepository) {

    operator fun invoke(customMicroMoment: CustomMicroMoment){
        // With no instance, the safe call skips both the conversion and the post.
        JedAI.getInstance()?.postApplicationEvent(customMicroMoment.toApplicationEvent())
    }
}
