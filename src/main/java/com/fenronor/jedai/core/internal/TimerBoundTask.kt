package com.fenronor.jedai.core.internal

class TimerBoundTask(field: LengthDelimitedField, timer: TimerHandle, bytes: TypeBytes) : SendErrorBase(field, timer, bytes)
