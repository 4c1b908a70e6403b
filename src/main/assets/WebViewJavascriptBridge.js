// The page side of the app's JavaScript bridge (see X5JBWebView). Messages are objects with the
// fields handlerName, callbackId, data (a call) or responseId, responseData (an answer).
// Messages to the app wait in a queue; a "wvjbscheme://__WVJB_QUEUE_MESSAGE__" navigation tells
// the app, which then calls _fetchQueue, and the queue goes to
// window.WebViewJavascriptBridgeInterface.fetchQueue as a JSON array. The app calls
// _handleMessageFromJava with one message as a JSON string.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }

    var messageHandlers = {};
    var responseCallbacks = {};
    var sendMessageQueue = [];
    var uniqueId = 1;

    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        if (arguments.length === 2 && typeof data === 'function') {
            responseCallback = data;
            data = null;
        }
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    }

    function fetchQueue() {
        var messages = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        window.WebViewJavascriptBridgeInterface.fetchQueue(messages);
    }

    function handleMessageFromJava(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var responseCallback;
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            responseCallback = function (responseData) {
                doSend({responseId: callbackResponseId, responseData: responseData});
            };
        }
        var handler = messageHandlers[message.handlerName];
        if (handler) {
            handler(message.data, responseCallback || function () {});
        } else {
            console.log('WebViewJavascriptBridge: no handler for ' + message.handlerName);
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: fetchQueue,
        _handleMessageFromJava: handleMessageFromJava
    };

    // A page that set up window.WVJBCallbacks before announcing the bridge gets it now.
    var callbacks = window.WVJBCallbacks;
    delete window.WVJBCallbacks;
    if (callbacks) {
        for (var i = 0; i < callbacks.length; i++) {
            callbacks[i](window.WebViewJavascriptBridge);
        }
    }
})();
