/*
 * Cross-promotion interstitial adapter that reuses the whole inherited interstitial flow and fixes
 * only its network id, and also holds a JavaScript video-ad player as text. In that script,
 * loadAdPlayer and loadAdPlayerNonSkip each create a videoads object bound to the
 * garmedex_container element, set close to 0 and the request URL, run init and then requestAd.
 * init rebuilds the container with a video element and a slot element and creates an SMVASTManager
 * over them. startAd and endAd mark playback start and end, and ShowAdSunmedia makes the container
 * visible again and requests another ad. Every state change travels through SendMessage, which
 * picks the native bridge from the user agent.
 */
package com.garmedex.mediationlayer.cc.adapters;

import com.garmedex.mediationlayer.providers.base.MediationNames;

/**
 * In the script, init must run before requestAd, because the VAST manager that requestAd calls is
 * created in init. On a Windows Phone or unknown user agent no video element is added, so init
 * finds no player and sends error; Windows Phone is tested first, so an agent naming both
 * platforms counts as Windows Phone. The iOS video tag is muted, autoplaying and inline, the
 * Android one is not. startAd reports the current state and returns early once started; for a
 * non-VPAID ad it makes the slot clickable, forwarding clicks to the manager. endAd sends
 * completed if an ad started, otherwise empty, then hides the container.
 */
public final class GarmeDexCrossInterstitialMediation extends GarmeDexInterstitialMediation {

    /**
     * Player script, one line once joined, so its comments are block comments. It reports state to
     * native code through AndroidBridge.post on Android or the webkit "observe" handler on iOS. Any
     * bridge error is only logged to the console.
     */
    String script = "var videoads=function(container){"+
            "this.filled=false; "+
            "this.containerId=container; "+
            "this.container; "+
            "this.close; "+
            "this.player; "+
            "this.vast; "+
            "this.slot; "+
            "this.state=\"loading\"; "+
            "this.request=\"https://vod.video.example/demos/tags/normal.xml\"; "+
            "this.skipTime=10; "+
            "this.currentTime=0; "+
            "this.init=function(){"+
                "if(!this.containerId)"+
                    "return false; "+
                "if(document.getElementById(this.containerId)){"+
                    "var tpl='<div id=\"garmedex_container\" style=\"width:100%;height:100%;position:fixed;\">'; "+
                    "var so=getMobileOperatingSystem(); "+
                    "if(so===\"Android\"){"+
                        "tpl+='<video style=\"width:100%;height:100%;position:absolute;top:0px;left:0px;\" id=\"garmedex_player\"></video>';"+
                    "}else if(so===\"iOS\"){"+
                        "tpl+='<video style=\"width:100%;height:100%;position:absolute;top:0px;left:0px;\" muted autoplay playsinline webkit-playsinline id=\"garmedex_player\"></video>';"+
                    "}"+
                    "tpl+='<div style=\"width:100%;height:100%;position:absolute;top:0px;left:0px;\" id=\"garmedex_vpaid\"></div>'; "+
                    "tpl+='</div>'; "+
                    "this.container=document.getElementById(this.containerId); "+
                    "this.container.innerHTML=tpl; "+
                    "this.player=document.getElementById(\"garmedex_player\"); "+
                    "this.slot=document.getElementById(\"garmedex_vpaid\"); "+
                    "delete this.container; "+
                    "if (this.player && this.slot){"+
                        "this.vast=new SMVASTManager(this, false, this.slot, this.player, \"\", false);"+
                    "}else{"+
                        "SendMessage(\"error\"); "+
                        "return false;"+
                    "}"+
                "}else{"+
                    "SendMessage(\"error\"); "+
                    "return false;"+
                "}"+
            "}; "+
            "this.requestAd=function(){"+
                "this.vast.getAd(this.request);"+
            "}; "+
            "this.clickAd=function(){"+
                "SendMessage(\"click\");"+
            "}; "+
            "this.adLoaded=function(){"+
                "SendMessage(\"load\");"+
            "}; "+
            "this.getAd=function (){"+
            "}; "+
            "this.adPrefetched=function (){"+
                "SendMessage(\"adPrefetched\");"+
            "}; "+
            "this.setAd=function (){"+
                "SendMessage(\"setAd\");"+
            "}; "+
            "this.startAd=function(){"+
                "SendMessage(this.state); "+
                "if (this.state===\"started\") return false; "+
                "this.container=document.getElementById(this.containerId); "+
                "this.vast.resizeAd(this.container.offsetWidth, this.container.offsetHeight, \"normal\"); "+
                "if(!this.vast.checkVPAID()){"+
                    "SendMessage(\"no es vpaid\"); "+
                    "this.slot.style.cursor=\"pointer\"; "+
                    "this.slot.main=this; "+
                    "this.slot.onclick=function(){"+
                        "SendMessage(\"click\"); "+
                        "this.main.vast.clickAd();"+
                    "};"+
                "}"+
                "this.filled=true; "+
                "this.state=\"started\"; "+
                "/* this.updating=setInterval(function(){"+
                    "ads.updateAd(); " +
                "}, 1000); */ "+
                "SendMessage(\"started\");"+
            "}; "+
            "this.endAd=function(state){"+
                "if (this.updating) clearInterval(this.updating); "+
                "if (this.filled && this.filled===true){"+
                    "SendMessage(\"completed\");"+
                "}else{"+
                    "SendMessage(\"empty\");"+
                "}"+
                "document.getElementById(\"garmedex_container\").style.display=\"none\"; "+
                "delete videoads; "+
                "try{"+
                    "document.getElementById(\"canvas\").focus();"+
                "}catch(e){}"+
            "}; "+
            "/* this.updateAd=function(){"+
                "var time=this.vast.getRemainingTime(); "+
                "var skip=document.getElementById(\"sunmedia_skip\"); "+
                "this.currentTime=this.currentTime+1; "+
                "if(this.currentTime===this.skipTime && skip && this.close===1){"+
                    "SendMessage(\"pone X\"); "+
                    "skip.style.display=\"block\"; "+
                    "skip.style.cursor=\"pointer\"; "+
                    "skip.style.zIndex=9999999999; "+
                    "skip.v=this.vast; "+
                    "skip.onclick=function(){"+
                        "this.v.skipAd();"+
                    "}"+
                "}"+
            "};*/ "+
            "return this;"+
        "};"+
        "var ads;"+
        "function loadAdPlayer(url){"+
            "ads=new videoads(\"garmedex_container\"); "+
            "ads.close=0; "+
            "ads.request=url; "+
            "ads.init(); "+
            "ads.requestAd();"+
        "}"+
        "function loadAdPlayerNonSkip(url){"+
            "ads=new videoads(\"garmedex_container\"); "+
            "ads.close=0; "+
            "ads.request=url; "+
            "ads.init(); "+
            "ads.requestAd();"+
        "}"+
        "function startAdPlayer(){"+
            "ads.vast.startAd();"+
        "}"+
        "function ShowAdSunmedia(){"+
            "document.getElementById(\"garmedex_container\").style.display=\"block\"; "+
            "ads.requestAd();"+
        "}"+
        "function SendMessage (msg){"+
            "var so=getMobileOperatingSystem(); "+
            "try{"+
                "if(so===\"Android\"){"+
                    "AndroidBridge.post(msg);"+
                "}else if(so===\"iOS\"){"+
                    "window.webkit.messageHandlers.observe.postMessage(msg);"+
                "}"+
            "}catch(err){console.log('The native context does not exist yet');}"+
        "}"+
        "function getMobileOperatingSystem(){"+
            "var userAgent=navigator.userAgent || navigator.vendor || window.opera; "+
            "if (/windows phone/i.test(userAgent)){"+
                "return \"Windows Phone\";"+
            "}"+
            "if (/android/i.test(userAgent)){"+
                "return \"Android\";"+
            "}"+
            "if (/iPad|iPhone|iPod/.test(userAgent) && !window.MSStream){"+
                "return \"iOS\";"+
            "}"+
            "return \"unknown\";"+
        "}";
    /**
     * This is the network value the inherited init passes to NoGarmeDexMediation.getAdConfig when
     * building the config it loads.
     */
    @Override
    protected int getMobusiNetwork() {
        return MediationNames.MEDIATION_CROSSPROMO;
    }

    /**
     * Returns the same constant as getMobusiNetwork, so the adapter name and the network value
     * passed at init always agree.
     */
    @Override
    public int getName() {
        return MediationNames.MEDIATION_CROSSPROMO;
    }

}
