package com.pelnelio.scm.application.constants

import utils.AppConfigKeys

/** A module of the app by its id (e.g. "TRACK_SERVICE_REQUEST"), with its title. */
class SCMModule(val moduleId: String) {
    val title: String get() = AppConfigKeys.getLabel(moduleId)
}
