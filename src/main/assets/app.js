// Script runtime: the calls the Java side makes into the page.

// Run a statement sent from Java.
function _Run( statement ) { eval( statement ); }

// Call the named script function with an event and its arguments.
function _Call( name, event, args ) { window[name].apply( null, [event].concat(args) ); }
