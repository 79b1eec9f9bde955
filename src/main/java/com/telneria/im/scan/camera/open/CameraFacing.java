package com.telneria.im.scan.camera.open;

/**
 * Enumerates the different directions the camera can face
 */
public enum CameraFacing {

  /**
   * Direction constant for a camera facing away from the device user
   */
  BACK,
  
  /**
   * Direction constant for a camera facing toward the device user
   */
  FRONT

}
