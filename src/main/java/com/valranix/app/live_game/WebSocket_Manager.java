/*
 * OkHttp WebSocketListener that forwards socket events to a Socket_CallBacks receiver: text frames
 * with their content, binary frames without payload, closing with the peer's code and the stored
 * TournamentEnd_Model, and failures split by whether an HTTP response exists. setTournamentEnddata
 * must run before a close or a response-bearing failure for the model to be non-null there.
 */
package com.valranix.app.live_game;

import com.valranix.app.helper_intefaces.Socket_CallBacks;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocket_Manager extends WebSocketListener {
    private Socket_CallBacks socket_callBacks;
    private TournamentEnd_Model tournamentEnd_model;
    private static final int NORMAL_CLOSURE_STATUS = 1000;

    public WebSocket_Manager(Socket_CallBacks socket_callBacks) {
        this.socket_callBacks = socket_callBacks ;

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // do nothing
    }
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        this.socket_callBacks.onMessageReceived_skt(text);

    }
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        this.socket_callBacks.onMessageReceived_skt();

    }
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with status 1000 before notifying, which completes the close
        // handshake.
        webSocket.close(NORMAL_CLOSURE_STATUS, null);
        this.socket_callBacks.onCloseTournament( code,tournamentEnd_model);

    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if(response != null){
            this.socket_callBacks.onFailure_skt_with_codeStatus(t.getMessage(),response.code(),tournamentEnd_model);
        }else{
            this.socket_callBacks.onFailure_skt(t.getMessage());
        }

    }

    public void setTournamentEnddata(TournamentEnd_Model tournamentEnd_model){
        this.tournamentEnd_model = tournamentEnd_model;
    }
}
