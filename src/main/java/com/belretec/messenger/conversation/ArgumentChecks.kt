package com.belretec.messenger.conversation

import kotlin.jvm.internal.Intrinsics

object ArgumentChecks {
    /**
     * Checks that each value is non-null, reporting a failure under the
     * name passed after it.
     */
    @JvmStatic
    operator fun invoke(
        workAssignmentType: String?,
        workAssignmentTypeName: String?,
        assignmentInfo: String?,
        assignmentInfoName: String?,
        assignedTo: String?,
        assignedToName: String?,
    ) {
        // Each value is checked against the name that follows it; the first null one fails and the
        // rest are not checked.
        Intrinsics.checkNotNullParameter(workAssignmentType, workAssignmentTypeName)
        Intrinsics.checkNotNullParameter(assignmentInfo, assignmentInfoName)
        Intrinsics.checkNotNullParameter(assignedTo, assignedToName)
    }
}
