package com.fenronor.jedai.core.internal

/** Types carried by PointBindings; their users read no members of them. */
interface PointBase

interface Point : PointBase

interface PointCollectionBase

interface PointCollection : PointCollectionBase

interface PointListBase

interface PointList : PointListBase
