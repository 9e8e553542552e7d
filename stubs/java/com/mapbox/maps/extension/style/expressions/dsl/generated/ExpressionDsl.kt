// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.expressions.dsl.generated:
// the expression builder functions the code calls.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun get(key: String): Expression = Expression.get(key)

fun rgb(red: Double, green: Double, blue: Double): Expression = Expression.rgb(red, green, blue)
