package com.garvevan.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

// Clase que gestiona el menú principal, de lo que se pasa a tres opciones, los
// modos de juego "Juego" y "Online" y un mensaje explicativo
// (+ un anuncio de "adBuddiz")
public class Menu extends Activity 
{
	private AdView adView; // Anuncio en la parte inferior de la pantalla
	// Variable para establecer un "dialogo"
	private AlertDialog.Builder alerta; 
	// Variable para llamar a la pantalla "Carga"
	private Intent carga;
	// Variables para crear los objetos de anuncios
	private InterstitialAd interstitial;
	private Activity activity;
	private MediaPlayer player;
	private int posicion;
	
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
		setContentView(R.layout.menu);
		
		// Se crea un anuncio y se inicializa, asignándolo tamaño
		// y vinculándolo con su contenedor en el XML
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = findViewById(R.id.anuncio2);
		layout.addView(adView);
		
		// Se crea el objeto para realizar peticiones de anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		// Se arranca el anuncio
		adView.loadAd(adRequest);
				
		// Se crean e inicializan los objetos para los tipos
		// de anuncios que se usarán para la pantalla
		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		this.interstitial.loadAd(new AdRequest.Builder().build());
		
		// Se recupera esta pantalla y se inicializa el anuncio
		activity = this;
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		// Ads are cached up front so that showAd from online or mensaje has one ready.
		AdBuddiz.cacheAds(this.activity);
		
		// Se crean e inicializan los objetos que se usarán
		// para llamar a la pantalla "Carga"
		this.carga = new Intent(this, Carga.class);
		
		// One builder serves every call to mensaje. Each call sets the same title, message and
		// button again before show() builds and displays a new dialog.
		this.alerta = new AlertDialog.Builder(this);
		
		this.player = MediaPlayer.create(this, R.raw.bso_menu);
		this.posicion = 0;
		this.player.start();
		// Unlike the music in Juego, the menu music repeats until the screen pauses it or is
		// destroyed.
		this.player.setLooping(true);
	}
	
	// Lanza la pantalla "Carga" para pasar al modo de juego "Juego"
	// y salta un anuncio de tipo "InterstitialAd". Se pasa un texto
	// plano con el nombre del modo de juego para que la pantalla
	// "Carga" determine qué es lo que tiene que efectuar
	public void juego(View view)
	{
		// The interstitial is shown just before Carga is started. A shown ad can't be shown again,
		// so the next one is requested at once for the next press.
		this.interstitial.show();
		this.interstitial.loadAd(new AdRequest.Builder().build());
		// The same Intent is reused for both buttons. putExtra overwrites "tipo", so each launch
		// carries only the mode just chosen.
		this.carga.putExtra("tipo", "juego");
		startActivity(this.carga);
	}
	
	// Lanza la pantalla "Carga" para pasar al modo de juego "Online"
	// y muestra un anuncio de "AdBuddiz". Se hace todo igual que
	// "juego", pero esta vez se pasa "online"
	public void online(View view)
	{
		AdBuddiz.showAd(this.activity);
		this.carga.putExtra("tipo", "online");
		startActivity(this.carga);
	}
	
	// Un mensaje que no hace nada, solamente da información. Y otro anuncio.
	public void mensaje(View view)
	{
		AdBuddiz.showAd(this.activity);
		this.alerta.setTitle(R.string.mensaje_titulo);
		this.alerta.setMessage(R.string.mensaje_text);
		// El botón positivo no realiza ninguna acción
		this.alerta.setPositiveButton(R.string.ok_boton, null);
		this.alerta.create();
		this.alerta.show();
	}
	
	@Override
	public void onDestroy()
	{
		if(this.player != null)
		{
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
		if(this.player != null && this.player.isPlaying())
		{
			// The position is stored only while playing, so a second pause does not overwrite it.
			this.posicion = this.player.getCurrentPosition();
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
		if (this.player != null && !this.player.isPlaying())
		{
			// After onCreate the player is already playing, so this branch only runs after a pause
			// and resumes from the stored position.
			this.player.seekTo(this.posicion);
			this.player.start();
		}
		// Se reanuda el anuncio
		adView.resume();
    }
}
