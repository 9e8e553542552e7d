/*
 * Holds four cellular connection strings with value semantics: instances are equal only when all
 * four fields match, the hash mixes them in declaration order, and the string form prints them.
 */
package com.fenronor.jedai.core.internal

public class   CellularInfoModel   (
  val ipAddressField:  String,
  val carrierField:  String,
  val extra1Field:  String,
  val extra2Field:  String
)
{

  override fun equals(other: Any?):  Boolean  {
    if  (this ===  other)  return  true   else  Unit
    if  (other  !is  CellularInfoModel)  return  false   else  Unit

    val from=   other  as  CellularInfoModel
    if  (ipAddressField  !=  from.ipAddressField)  return  false   else  Unit
    if  (carrierField  !=  from.carrierField)  return  false   else  Unit
    if  (extra1Field  !=  from.extra1Field)  return  false   else  Unit
    if  (extra2Field  !=  from.extra2Field)  return  false   else  Unit

    return  true 
}

  override fun hashCode():  Int  {
    var result=   ipAddressField.hashCode()
    // Multiplying by 31 before each add makes field order matter; Int overflow wraps silently.
    result  =  31   *  result  +   carrierField.hashCode()
    result  =  31   *  result  +   extra1Field.hashCode()
    result  =  31   *  result  +   extra2Field.hashCode()
    return  result 
}

  override fun toString():  String  {
    // Extras follow carrier with no separator, so carrier "A" with extras "B" and "C" prints
    // carrier=ABC.
    return  "CellularInfoModel(ipAddress=$ipAddressField, carrier=$carrierField$extra1Field$extra2Field)"
}

}
