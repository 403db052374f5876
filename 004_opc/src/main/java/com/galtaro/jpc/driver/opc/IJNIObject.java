/*
 * Declares how a Java wrapper receives the int handle of its native object.
 */
package com.galtaro.jpc.driver.opc;

interface IJNIObject
{
    void setObjPointer(int objPointer);
}
