package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.lambda.IJedAILambda

/**
 * Convenience class for accessing each campaigns component
 */
internal class CampaignComponents(
        val campaignStore: CampaignStorage,
        val jedaiLambda: IJedAILambda,
        val assetStore: FileStorage
)
