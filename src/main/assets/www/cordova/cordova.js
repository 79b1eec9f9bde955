// The app's bundled cordova bridge for its offline H5 modules: native calls go through the
// JavaScript interfaces the H5 screen adds (XqcH5JS, SLScript, FL_SLScript).
window.cordova = window.cordova || { version: "xfete", platformId: "android" };
