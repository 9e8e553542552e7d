/*
 * Builds the choice lists offered for simulating a rule, reading every title and label from
 * Android string resources through the context. The first create call switches on ruleType. Visit
 * and activity rules get a first level of Options, geofence rules get enter/exit Events directly,
 * and application or app-session rules get one ApplicationEvent per parameter of the
 * RuleExtraInfoModel. An Options item then goes through create(Options) to get its enter/exit
 * Events, plus an update Event for activity. These carry ruleType along so
 * SimulateEventCreatorImpl can build the matching event.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.jema.RuleExtraInfoModel

/**
 * The context is used only for string lookups; no other state is kept, so each call builds a fresh
 * model.
 */
internal class SimulateOptionsCreatorImpl(private val context: Context) : SimulateOptionsCreator {

    /**
     * This is the second level for activity rules. It turns one Options into enter, exit and
     * update Events that copy its campaignId, ruleId, ruleType, id and optType, so the event
     * creator can route on ruleType and read optType.
     */
    private fun generateActivityEventOptions(options: SimulateOptionsState.Options): SimulateOptionsModel {
        return SimulateOptionsModel(
            context.getString(R.string.simulate_opt_activity_title),
            context.getString(R.string.simulate_opt_activity_type_title),
            listOf(
                SimulateOptionsState.Event(
                    options.campaignId,
                    "enterId",
                    context.getString(R.string.simulate_opt_activity_enter),
                    options.ruleId,
                    options.ruleType,
                    options.id,
                    options.optType
                ),
                SimulateOptionsState.Event(
                    options.campaignId,
                    "exitId",
                    context.getString(R.string.simulate_opt_activity_exit),
                    options.ruleId,
                    options.ruleType,
                    options.id,
                    options.optType
                ),
                SimulateOptionsState.Event(
                    options.campaignId,
                    "updateId",
                    context.getString(R.string.simulate_opt_activity_update),
                    options.ruleId,
                    options.ruleType,
                    options.id,
                    options.optType
                )
            )
        )
    }

    /**
     * This is the first level for activity rules. The trailing strings are numeric, and when they
     * travel on as optType they must stay parsable by toInt in generateActivityEvent.
     */
    private fun generateActivityOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String
    ): SimulateOptionsModel {
        return SimulateOptionsModel(
            context.getString(R.string.simulate_opt_activity_title),
            context.getString(R.string.simulate_opt_activity_type_title),
            listOf(
                SimulateOptionsState.Options(
                    campaignId,
                    "inVehicleId",
                    context.getString(R.string.simulate_opt_activity_invehicle),
                    ruleId,
                    ruleType,
                    "4"
                ),
                SimulateOptionsState.Options(
                    campaignId,
                    "walkingId",
                    context.getString(R.string.simulate_opt_activity_walking),
                    ruleId,
                    ruleType,
                    "16"
                ),
                SimulateOptionsState.Options(
                    campaignId,
                    "runningId",
                    context.getString(R.string.simulate_opt_activity_running),
                    ruleId,
                    ruleType,
                    "32"
                ),
                SimulateOptionsState.Options(
                    campaignId,
                    "cyclingId",
                    context.getString(R.string.simulate_opt_activity_cycling),
                    ruleId,
                    ruleType,
                    "8"
                )
            )
        )
    }

    /**
     * Builds one ApplicationEvent entry per model parameter, with the key as the third argument
     * and the value as the sixth. A null model or null parameters yields an empty list. optId is
     * also handed to SimulateOptionsModel as its fourth argument.
     */
    private fun generateApplicationOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        model: RuleExtraInfoModel?
    ): SimulateOptionsModel {
        val optId = model?.identifier ?: ""

        val list = ArrayList<SimulateOptionsState.ApplicationEvent>()

        // Iteration follows the map's own entry order. That order fixes the list order, and later
        // the order in which parameters are added to the built ApplicationEvent.
        model?.parameters?.also {
            for (entry in it.entries) {
                list.add(
                    SimulateOptionsState.ApplicationEvent(
                        campaignId,
                        optId,
                        entry.key,
                        ruleId,
                        ruleType,
                        entry.value
                    )
                )
            }
        }


        return SimulateOptionsModel(
            context.getString(R.string.simulate_opt_app_event_title),
            context.getString(R.string.simulate_opt_app_event_type_title),
            list,
            optId
        )
    }

    /**
     * Fallback for unknown rule types: blank titles and no items.
     */
    private fun generateEmpty(): SimulateOptionsModel {
        return SimulateOptionsModel("", "", listOf())
    }

    /**
     * Geofence rules skip the Options level: Events are built directly, reusing the activity
     * enter/exit labels and leaving the sixth parameter at its default. The id "enterId" later
     * sets the geofence boolean to true.
     */
    private fun generateGeofenceOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String
    ): SimulateOptionsModel {
        return SimulateOptionsModel(
            context.getString(R.string.simulate_opt_geofence_title),
            context.getString(R.string.simulate_opt_geofence_type_title),
            listOf(
                SimulateOptionsState.Event(
                    campaignId,
                    "enterId",
                    context.getString(R.string.simulate_opt_activity_enter),
                    ruleId,
                    ruleType,
                    optType = context.getString(R.string.simulate_opt_geofence_option_type)
                ),
                SimulateOptionsState.Event(
                    campaignId,
                    "exitId",
                    context.getString(R.string.simulate_opt_activity_exit),
                    ruleId,
                    ruleType,
                    optType = context.getString(R.string.simulate_opt_geofence_option_type)
                )
            )
        )
    }

    /**
     * This is the second level for visit rules. The enter and exit Events copy the chosen Options'
     * id and optType, passed in that order after ruleType.
     */
    private fun generateVisitEventOpt(options: SimulateOptionsState.Options): SimulateOptionsModel {
        return SimulateOptionsModel(
            context.getString(R.string.simulate_opt_visit_title),
            context.getString(R.string.simulate_opt_visit_type_title),
            listOf(
                SimulateOptionsState.Event(
                    options.campaignId,
                    "enterId",
                    context.getString(R.string.simulate_opt_activity_enter),
                    options.ruleId,
                    options.ruleType,
                    options.id,
                    options.optType
                ),
                SimulateOptionsState.Event(
                    options.campaignId,
                    "exitId",
                    context.getString(R.string.simulate_opt_activity_exit),
                    options.ruleId,
                    options.ruleType,
                    options.id,
                    options.optType
                )
            )
        )
    }

    /**
     * This is the first level for visit rules. These four ids are exactly the set that
     * create(Options) routes to generateVisitEventOpt, so a new visit option needs its id added
     * there as well.
     */
    private fun generateVisitOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String
    ): SimulateOptionsModel {
        return SimulateOptionsModel(
            context.getString(R.string.simulate_opt_visit_title),
            context.getString(R.string.simulate_opt_visit_type_title),
            listOf(
                SimulateOptionsState.Options(
                    campaignId,
                    "homeId",
                    context.getString(R.string.simulate_opt_visit_home),
                    ruleId,
                    ruleType,
                    "my_home"
                ),
                SimulateOptionsState.Options(
                    campaignId,
                    "workId",
                    context.getString(R.string.simulate_opt_visit_work),
                    ruleId,
                    ruleType,
                    "my_work"
                ),
                SimulateOptionsState.Options(
                    campaignId,
                    "mallId",
                    context.getString(R.string.simulate_opt_visit_mall),
                    ruleId,
                    ruleType,
                    "shopping_mall"
                ),
                SimulateOptionsState.Options(
                    campaignId,
                    "gasStationId",
                    context.getString(R.string.simulate_opt_visit_gas_station),
                    ruleId,
                    ruleType,
                    "gas_station"
                )
            )
        )
    }

    /**
     * Both "applicationEvent" and "appSessionEvent" share the parameter-based builder. Only they
     * use model; any other unlisted ruleType gives the empty model.
     */
    override fun create(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        model: RuleExtraInfoModel?
    ) = when (ruleType) {
        "geofenceEvent" -> generateGeofenceOptions(campaignId, ruleId, ruleType)
        "activityEvent" -> generateActivityOptions(campaignId, ruleId, ruleType)
        "visitEvent" -> generateVisitOptions(campaignId, ruleId, ruleType)
        "applicationEvent" -> generateApplicationOptions(campaignId, ruleId, ruleType, model)
        "appSessionEvent" -> generateApplicationOptions(campaignId, ruleId, ruleType, model)
        else -> generateEmpty()
    }

    /**
     * Routes by option id, not ruleType. The four visit ids go to visit events, and every other
     * id, including an unexpected one, is treated as an activity option. For example, "walkingId"
     * yields enter, exit and update Events.
     */
    override fun create(opt: SimulateOptionsState.Options) =
        when (opt.id) {
            "homeId", "workId", "gasStationId", "mallId" -> generateVisitEventOpt(opt)
            else -> generateActivityEventOptions(opt)
        }

}
