package com.pritenix.filereader.vxp.route;

/**
 * Header of a vibxpert route file; reading is not implemented yet.
 */
public class VXPRouteFileHeader {
}
