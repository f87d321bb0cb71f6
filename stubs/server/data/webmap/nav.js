// Stand-in for the web map's own script (nav.js) that replaces the WeChat JS-SDK in the app: the beacon API
// of wx on the app's galronor bridge; the app answers through callback(name, result).
var handlers = {};
function callback(name, result) {
  var handler = handlers[name];
  if (handler) handler(name === 'onSearchBeacons' ? JSON.parse(result).onSearchBeacons : result);
}
window.wx = {
  config: function () {},
  ready: function (f) { f(); },
  startSearchBeacons: function (o) { handlers.startSearchBeacons = o.complete; galronor.onBluetooth('startSearchBeacons'); },
  onSearchBeacons: function (o) { handlers.onSearchBeacons = o.complete; galronor.onBluetooth('onSearchBeacons'); },
  stopSearchBeacons: function (o) { handlers.stopSearchBeacons = o.complete; galronor.onBluetooth('stopSearchBeacons'); }
};
