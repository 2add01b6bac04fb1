// Stand-in for the JCE (TAF) serialisation library's JceStruct, the base of structs that write themselves to a JceOutputStream.
package com.qq.taf.jce;

/**
 * A struct that serialises its own fields into a JceOutputStream.
 */
public abstract class JceStruct {

    /**
     * Only writeTo is declared, unlike JCE, whose JceStruct also requires readFrom.
     */
    public abstract void writeTo(JceOutputStream out);
}
