package com.garvevan.auto;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

// Clase que gestiona la pantalla "Juego", con música de fondo y un botón
// cuyas pulsaciones se cuentan para mostrar anuncios "InterstitialAd"
// y "adBuddiz"
public class Juego extends Activity 
{
	private AdView adView; // Anuncio en la parte inferior de la pantalla
	private InterstitialAd interstitial;
	private int contador; // Número de pulsaciones del botón
	private Activity activity;
	private MediaPlayer player; // Música
	private int posicion; // Controla el punto en el que se ha pausado la música
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Quita la barra de título de toda la aplicación
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hace que se vea la aplicación a pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Se utiliza la superclase del padre (Activity)
		super.onCreate(savedInstanceState);
		
		// Se asocia con la interfaz de usuario (.xml)
		setContentView(R.layout.juego);
		
		// Se crea un anuncio y se inicializa, asignándolo tamaño
		// y vinculándolo con su contenedor en el XML
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = findViewById(R.id.anuncio4);
		layout.addView(adView);
		
		// Se crea el objeto para realizar peticiones de anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		// Se arranca el anuncio
		adView.loadAd(adRequest);
		
		// The interstitial is requested here, at creation, and again each time it is shown at the
		// fifth press.
		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		this.interstitial.loadAd(new AdRequest.Builder().build());
		
		// AdBuddiz
		// Se recupera esta pantalla y se inicializa el anuncio
		activity = this;
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		// Ads are cached here so that showAd at the fifteenth press has one ready. The publisher
		// key is set first.
		AdBuddiz.cacheAds(this.activity);
		
		// Se inicializa el contador de pulsaciones en el botón
		this.contador = 0;
		
		// Se arranca la música
		this.player = MediaPlayer.create(this, R.raw.bso_juego);
		this.posicion = 0;
		this.player.start();
	}
	
	@Override
	public void onDestroy()
	{
		// Se libera el reproductor de música
		if (this.player != null)
		{
			// After release the player must not be used again.
			this.player.release();
		}
		// Se destruye el anuncio
		adView.destroy();
		// Se destruye el anuncio de "AdBuddiz"
		AdBuddiz.onDestroy();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		// En caso de cerrar la ventana, se guarda por dónde iba
		// la canción y se pausa
		if (this.player != null && this.player.isPlaying())
		{
			// The position is saved only while the music is playing, so pausing an already stopped
			// player keeps the earlier value.
			this.posicion = player.getCurrentPosition();
			this.player.pause();
		}
		// Se pausa el anuncio
		adView.pause();
        super.onPause();
    }
	
	@Override
    public void onResume()
	{
		super.onResume();
		// Al reanudar la pantalla, sigue la música por donde iba
		if (this.player != null && !this.player.isPlaying())
		{
			// Right after onCreate the music is already playing, so this branch is skipped. The
			// track is not set to loop, so once it ends, isPlaying is false and the next resume
			// starts it again from posicion.
			this.player.seekTo(this.posicion);
			this.player.start();
		}
		// Se reanuda el anuncio
		adView.resume();
    }
	
	// La acción del botón. Cada vez que se pulsa incrementa el contador;
	// al llegar a 5 pulsaciones sale un anuncio "InterstitialAd" y al
	// llegar a 15 se muestra el anuncio de "AdBuddiz" y se reinicia
	// el contador
	public void ansia(View view)
	{
		this.contador++;
		// Presses 1 to 4 do nothing, press 5 shows the interstitial, presses 6 to 14 do nothing,
		// and press 15 shows AdBuddiz and resets to 0. The cycle then repeats every 15 presses.
		if (this.contador == 5)
		{
			this.interstitial.show();
			this.interstitial.loadAd(new AdRequest.Builder().build());
		}
		else if (this.contador >= 15)
		{
			AdBuddiz.showAd(this.activity);
			this.contador = 0;
		}
	}
}
